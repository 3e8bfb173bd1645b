package no.gartelio.phonerobedriftsnett.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SmsMessageCountUtils {
    private static String GSM7_ALL = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\f^{}\\[~]|€ÆæßÉ !\"#¤%&\'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    private static int multipleGSM7Length = 153;
    private static int multipleUCS2Length = 134;
    private static int singleGSM7Length = 160;
    private static int singleUCS2Length = 140;
    private static String[] gsm7AllArray = GSM7_ALL.split("");
    private static Set<String> gsm7AllStringSet = new HashSet<>(Arrays.asList(gsm7AllArray));
    private static String GSM7_EXTENDED = "\f^{}\\[~]|€";
    private static String[] gsm7ExtendedArray = GSM7_EXTENDED.split("");
    private static Set<String> gsm7extendedStringSet = new HashSet<>(Arrays.asList(gsm7ExtendedArray));

    protected static HashMap<String, Byte[]> allGSM7EncodeMap = new HashMap<String, Byte[]>() {{
        put("@", new Byte[]{0x00});
        put("£", new Byte[]{0x01});
        put("$", new Byte[]{0x02});
        put("¥", new Byte[]{0x03});
        put("è", new Byte[]{0x04});
        put("é", new Byte[]{0x05});
        put("ù", new Byte[]{0x06});
        put("ì", new Byte[]{0x07});
        put("ò", new Byte[]{0x08});
        put("Ç", new Byte[]{0x09});
        put("\n", new Byte[]{0x0A});
        put("Ø", new Byte[]{0x0B});
        put("ø", new Byte[]{0x0C});
        put("\r", new Byte[]{0x0D});
        put("Å", new Byte[]{0x0E});
        put("å", new Byte[]{0x0F});
        put("Δ", new Byte[]{0x10});
        put("_", new Byte[]{0x11});
        put("Φ", new Byte[]{0x12});
        put("Γ", new Byte[]{0x13});
        put("Λ", new Byte[]{0x14});
        put("Ω", new Byte[]{0x15});
        put("Π", new Byte[]{0x16});
        put("Ψ", new Byte[]{0x17});
        put("Σ", new Byte[]{0x18});
        put("Θ", new Byte[]{0x19});
        put("Ξ", new Byte[]{0x1A});
        put("Æ", new Byte[]{0x1C});
        put("æ", new Byte[]{0x1D});
        put("ß", new Byte[]{0x1E});
        put("É", new Byte[]{0x1F});
        put(" ", new Byte[]{0x20});
        put("!", new Byte[]{0x21});
        put("\"", new Byte[]{0x22});
        put("#", new Byte[]{0x23});
        put("¤", new Byte[]{0x24});
        put("%", new Byte[]{0x25});
        put("&", new Byte[]{0x26});
        put("\'", new Byte[]{0x27});
        put("(", new Byte[]{0x28});
        put(")", new Byte[]{0x29});
        put("*", new Byte[]{0x2A});
        put("+", new Byte[]{0x2B});
        put(",", new Byte[]{0x2C});
        put("-", new Byte[]{0x2D});
        put(".", new Byte[]{0x2E});
        put("/", new Byte[]{0x2F});
        put("0", new Byte[]{0x30});
        put("1", new Byte[]{0x31});
        put("2", new Byte[]{0x32});
        put("3", new Byte[]{0x33});
        put("4", new Byte[]{0x34});
        put("5", new Byte[]{0x35});
        put("6", new Byte[]{0x36});
        put("7", new Byte[]{0x37});
        put("8", new Byte[]{0x38});
        put("9", new Byte[]{0x39});
        put(":", new Byte[]{0x3A});
        put(";", new Byte[]{0x3B});
        put("<", new Byte[]{0x3C});
        put("=", new Byte[]{0x3D});
        put(">", new Byte[]{0x3E});
        put("?", new Byte[]{0x3F});
        put("¡", new Byte[]{0x40});
        put("A", new Byte[]{0x41});
        put("B", new Byte[]{0x42});
        put("C", new Byte[]{0x43});
        put("D", new Byte[]{0x44});
        put("E", new Byte[]{0x45});
        put("F", new Byte[]{0x46});
        put("G", new Byte[]{0x47});
        put("H", new Byte[]{0x48});
        put("I", new Byte[]{0x49});
        put("J", new Byte[]{0x4A});
        put("K", new Byte[]{0x4B});
        put("L", new Byte[]{0x4C});
        put("M", new Byte[]{0x4D});
        put("N", new Byte[]{0x4E});
        put("O", new Byte[]{0x4F});
        put("P", new Byte[]{0x50});
        put("Q", new Byte[]{0x51});
        put("R", new Byte[]{0x52});
        put("S", new Byte[]{0x53});
        put("T", new Byte[]{0x54});
        put("U", new Byte[]{0x55});
        put("V", new Byte[]{0x56});
        put("W", new Byte[]{0x57});
        put("X", new Byte[]{0x58});
        put("Y", new Byte[]{0x59});
        put("Z", new Byte[]{0x5A});
        put("Ä", new Byte[]{0x5B});
        put("Ö", new Byte[]{0x5C});
        put("Ñ", new Byte[]{0x5D});
        put("Ü", new Byte[]{0x5E});
        put("§", new Byte[]{0x5F});
        put("¿", new Byte[]{0x60});
        put("a", new Byte[]{0x61});
        put("b", new Byte[]{0x62});
        put("c", new Byte[]{0x63});
        put("d", new Byte[]{0x64});
        put("e", new Byte[]{0x65});
        put("f", new Byte[]{0x66});
        put("g", new Byte[]{0x67});
        put("h", new Byte[]{0x68});
        put("i", new Byte[]{0x69});
        put("j", new Byte[]{0x6A});
        put("k", new Byte[]{0x6B});
        put("l", new Byte[]{0x6C});
        put("m", new Byte[]{0x6D});
        put("n", new Byte[]{0x6E});
        put("o", new Byte[]{0x6F});
        put("p", new Byte[]{0x70});
        put("q", new Byte[]{0x71});
        put("r", new Byte[]{0x72});
        put("s", new Byte[]{0x73});
        put("t", new Byte[]{0x74});
        put("u", new Byte[]{0x75});
        put("v", new Byte[]{0x76});
        put("w", new Byte[]{0x77});
        put("x", new Byte[]{0x78});
        put("y", new Byte[]{0x79});
        put("z", new Byte[]{0x7A});
        put("ä", new Byte[]{0x7B});
        put("ö", new Byte[]{0x7C});
        put("ñ", new Byte[]{0x7D});
        put("ü", new Byte[]{0x7E});
        put("à", new Byte[]{0x7F});
        put("\u001B", new Byte[]{0x1B});
        put("^", new Byte[]{0x1B, 0x14});
        put("{", new Byte[]{0x1B, 0x28});
        put("}", new Byte[]{0x1B, 0x29});
        put("\\", new Byte[]{0x1B, 0x2F});
        put("[", new Byte[]{0x1B, 0x3C});
        put("~", new Byte[]{0x1B, 0x3D});
        put("]", new Byte[]{0x1B, 0x3E});
        put("|", new Byte[]{0x1B, 0x40});
        put("€", new Byte[]{0x1B, 0x65});
    }};

    protected static HashMap<String, Byte[]> extEncodeMap = new HashMap<String, Byte[]>() {{
        put(" ", new Byte[]{0x1B});
        put("\\u000C", new Byte[]{0x1B, 0x0A});
        put("^", new Byte[]{0x1B, 0x14});
        put("{", new Byte[]{0x1B, 0x28});
        put("}", new Byte[]{0x1B, 0x29});
        put("\\", new Byte[]{0x1B, 0x2F});
        put("[", new Byte[]{0x1B, 0x3C});
        put("~", new Byte[]{0x1B, 0x3D});
        put("]", new Byte[]{0x1B, 0x3E});
        put("|", new Byte[]{0x1B, 0x40});
        put("€", new Byte[]{0x1B, 0x65});
    }};


    public String validText = "";
    public int numberOfMessage = 0;

    public void countMessage(String text, SmsMessageUtils.Encoding encoding, SmsMessageUtils.BreakSmsMode smsBreakMode) {
        switch (smsBreakMode) {
            case NONE:
                countMessageNoneBreak(text, encoding);
                break;
            case SMS_BREAKABLE:
                countUscBreakMode(text);
                break;
        }
    }

    public void countMessageNoneBreak(String text, SmsMessageUtils.Encoding encoding) {
        String[] characters = text.split("");
        int singleStringTotalLength = 0;
        int singleMax = encoding.equals(SmsMessageUtils.Encoding.GSM7) ? singleGSM7Length : singleUCS2Length;
        int multipleMax = encoding.equals(SmsMessageUtils.Encoding.GSM7) ? multipleGSM7Length : multipleUCS2Length;

        for (String character : characters) {
            singleStringTotalLength = singleStringTotalLength + getSingleStringLength(encoding, character);
            if (singleStringTotalLength > singleMax) {
                numberOfMessage = 2;
                break;
            } else {
                numberOfMessage = 1;
                validText = validText + character;

            }
        }
        if (numberOfMessage == 2) {
            numberOfMessage = 1;
            validText = "";
            int subStringTotalLength = 0;
            boolean isBeyondLimit = false;

            for (String character : characters) {
                int characterLength = getSingleStringLength(encoding, character);
                subStringTotalLength = subStringTotalLength + characterLength;
                if (subStringTotalLength <= multipleMax) {
                    if (!isBeyondLimit) validText = validText + character;
                } else {
                    if (numberOfMessage < SmsMessageUtils.maxSmsNumber) {
                        validText = validText + character;
                    } else {
                        isBeyondLimit = true;

                    }
                    numberOfMessage++;
                    subStringTotalLength = characterLength;
                }
            }
        }
    }

    private void countUscBreakMode(String text) {
        ArrayList<byte[]> uscList = convertUcsToTwoBytes(text);
        if (uscList.size() == 0) {
            validText = "";
            numberOfMessage = 0;
        } else if (uscList.size() <= singleUCS2Length / 2) {
            validText = text;
            numberOfMessage = 1;
        } else {
            int multipleMax = multipleUCS2Length / 2;

            int exceededLength = uscList.size() % multipleMax;
            numberOfMessage = uscList.size() / multipleMax;
            if (exceededLength != 0) numberOfMessage++;
            if (numberOfMessage > SmsMessageUtils.maxSmsNumber) {
                while (uscList.size() > SmsMessageUtils.maxSmsNumber * multipleMax) uscList.remove(uscList.size() - 1);
                text = convertUscByteArrayToString(uscList);
                validText = text;
            } else {
                validText = text;
            }
        }
    }

    private int getSingleStringLength(SmsMessageUtils.Encoding encoding, String character) {
        switch (encoding) {
            case GSM7:
                return gsmCharLength(character);
            case UCS2:
                return uscCharLength(character);
            default:
                return 0;
        }
    }

    private int gsmCharLength(String character) {
        if (gsm7extendedStringSet.contains(character)) return 2;
        else if (gsm7AllStringSet.contains(character)) return 1;
        else return 0;
    }

    private ArrayList<Byte[]> convertGSM7ToArray(String text) {
        ArrayList<Byte[]> arrayList = new ArrayList<>();
        for (String character : text.split("")) {
            if (allGSM7EncodeMap.containsKey(character)) {
                Byte[] byteArray = allGSM7EncodeMap.get(character);
                arrayList.add(byteArray);
            }
        }
        return arrayList;
    }

    private int uscCharLength(String character) {
        byte[] byteArray = character.getBytes(StandardCharsets.UTF_16BE);
        if (byteArray == null || byteArray.length == 0) return 0;
        // high surrogate lead byte: the character takes four bytes
        if (byteArray[0] >= (byte) 0xd8 && byteArray[0] <= (byte) 0xdb) return 4;
        else return 2;
    }

    private ArrayList<byte[]> convertUcsToTwoBytes(String text) {
        ArrayList<byte[]> byteArrayList = new ArrayList<>();
        byte[] byteArray = text.getBytes(StandardCharsets.UTF_16BE);

        for (int i = 0; i < byteArray.length; i++) {
            byte[] bytes = {};
            if (i + 1 < byteArray.length) {
                bytes = new byte[]{byteArray[i], byteArray[++i]};
            }
            byteArrayList.add(bytes);
        }
        return byteArrayList;
    }

    private String convertUscByteArrayToString(ArrayList<byte[]> byteArrayList) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (byte[] bytes : byteArrayList) {
            outputStream.write(bytes, 0, bytes.length);
        }
        return new String(outputStream.toByteArray(), StandardCharsets.UTF_16BE);
    }
}
