// Stand-in for DexProtector's string-encryption annotation: a marker that encrypts nothing.
package com.dexprotector.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface StringEncryption {
}
