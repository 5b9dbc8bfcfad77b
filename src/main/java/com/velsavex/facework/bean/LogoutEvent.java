package com.velsavex.facework.bean;

/**
 * EventBus event posted when the backend no longer accepts the token; MainActivity closes on it.
 */
public class LogoutEvent {
}
