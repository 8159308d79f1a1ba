// Stand-in for a review annotation the push SDK's classes carry (not served).
package com.jg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JgClassChecked {
    int author();

    String fComment();

    String lastDate();

    int reviewer();

    EType[] vComment();
}
