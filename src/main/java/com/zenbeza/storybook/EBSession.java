/*
 * Holds two public static strings, myResID and myCategory, that any code can read or overwrite.
 */
package com.zenbeza.storybook;

public class EBSession {
public static String myResID = "1";
public static String myCategory = "Moral Stories";
}
