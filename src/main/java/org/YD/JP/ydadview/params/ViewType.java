/*
 * Two-digit string codes stored in CommonParams.viewType to select which page a web view shows.
 * WebViewParams setters assign 01 through 07, while setCSParams and setTest store whatever code
 * their caller passes.
 */
package org.YD.JP.ydadview.params;

public interface ViewType {
	public static final String MAIN = "01";
	public static final String CHARTER_SDK = "02";
	public static final String EVENT_SDK = "03";
	public static final String ATTACK_BOARD = "04";
	public static final String GUILD_BOARD = "05";
	public static final String CLOSE_PAGE = "06";
	public static final String URL = "07";
	public static final String CS_NOTICE = "11";
	public static final String CS_FAQ = "12";
	public static final String CS_QNA = "13";
	public static final String CS_POLICY = "14";
}
