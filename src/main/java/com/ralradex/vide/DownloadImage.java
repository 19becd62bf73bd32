/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralradex.vide;

public class DownloadImage {
}
