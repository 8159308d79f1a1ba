// Stand-in for the push SDK's ReflectException (not served): only the members its pieces call.
package com.tencent.tpns.reflecttools;

public class ReflectException extends RuntimeException {
}
