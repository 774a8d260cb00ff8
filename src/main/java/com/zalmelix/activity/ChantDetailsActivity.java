package com.zalmelix.activity;

/**
 * Details of a chant.
 */
public class ChantDetailsActivity extends ChantDetailsActivityBase {
}
