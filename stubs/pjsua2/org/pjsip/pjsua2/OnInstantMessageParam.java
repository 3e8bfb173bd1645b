// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the parameter of a callback.
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
}
