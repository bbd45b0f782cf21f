/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velroza.adapter;

class UnusedSpacerThree {

}
