/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinerex.make.board;

public class DataBindingTriggerClass {
}
