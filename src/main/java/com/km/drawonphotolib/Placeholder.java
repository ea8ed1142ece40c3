/*
 * An empty public class with no fields or methods.
 */
package com.km.drawonphotolib;

public class Placeholder {
}
