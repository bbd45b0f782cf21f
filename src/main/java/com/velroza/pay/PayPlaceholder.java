/*
 * An empty package-private class with no members or behaviour.
 */
package com.velroza.pay;

class PayPlaceholder {
}
