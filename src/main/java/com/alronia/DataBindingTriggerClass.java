/*
 * Declares an empty public class with no fields or methods.
 */
package com.alronia;

public class DataBindingTriggerClass {
}
