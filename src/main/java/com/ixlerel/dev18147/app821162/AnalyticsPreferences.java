/*
 * Declares an empty final class in this package, with no members or behavior.
 */
package com.ixlerel.dev18147.app821162;

final class AnalyticsPreferences {
}
