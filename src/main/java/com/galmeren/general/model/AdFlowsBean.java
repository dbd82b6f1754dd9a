/*
 * Carries no fields; adFlows receives it alongside the role.
 */
package com.galmeren.general.model;

public class AdFlowsBean {
}
