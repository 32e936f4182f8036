/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.veldania.souyue.trade.pedometer.activity;

public class RecommendDetailActivity {}
