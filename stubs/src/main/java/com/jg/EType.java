// Stand-in for the review annotation's check kinds (not served).
package com.jg;

public enum EType {
    RECEIVERCHECK, INTENTCHECK, INTENTSCHEMECHECK
}
