/*
 * Declares an empty model class with no fields or methods.
 */
package com.norralia.green_apple.models;

public class AddCartJsonModel {
}
