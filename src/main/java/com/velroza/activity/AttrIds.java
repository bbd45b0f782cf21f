package com.velroza.activity;

/**
 * Attributes of ChangeColorIconWithTextView, in the order its switch reads them: 0 icon, 1 color,
 * 2 text, 3 text_size (declare-styleable ChangeColorIconView).
 */
public class AttrIds {

	public static final int[] ChangeColorIconView = R.styleable.ChangeColorIconView;
}
