package com.velsavex.facework.bean.address;

/**
 * Element type of Root's list; it carries no fields.
 */
public class AddressRoot {
}
