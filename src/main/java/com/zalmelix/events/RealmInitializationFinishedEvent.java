/*
 * Empty marker event; DataDependentFragmentBase subscribers reload when it is posted.
 */
package com.zalmelix.events;

public class RealmInitializationFinishedEvent {}
