/*
 * Empty marker type extended by the action, credit, message and upload view interfaces.
 */
package com.normetix.sichuanfarm.cloudservice2;

public interface CloudServiceView {
}
