/*
 * Declares an empty public class with no fields or methods.
 */
package com.nx.viewlibrary;

public class xx {
}
