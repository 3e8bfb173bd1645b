// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a media port of a call; no sound moves.
package org.pjsip.pjsua2;

public class Media {
}
