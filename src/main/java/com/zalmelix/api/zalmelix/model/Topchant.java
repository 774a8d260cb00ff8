/*
 * Same shape as Chant under its own type; Gson maps the inherited fields unchanged.
 */
package com.zalmelix.api.zalmelix.model;

public class Topchant extends Chant {

}
