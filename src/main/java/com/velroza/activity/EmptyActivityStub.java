/*
 * Declares an empty final class with no members or behavior.
 */
package com.velroza.activity;

public final class EmptyActivityStub {}
