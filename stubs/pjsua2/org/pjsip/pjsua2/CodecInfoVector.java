// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a list of CodecInfo.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class CodecInfoVector extends ArrayList<CodecInfo> {
}
