/*
 * Declares an empty class that holds no fields, methods or constructors of its own.
 */
package com.example.jiajiale.bean;

public class AddSignBody {
}
