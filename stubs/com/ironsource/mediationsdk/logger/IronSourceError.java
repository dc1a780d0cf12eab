// Stand-in for ironSource's error (an ad service, not rebuilt).
package com.ironsource.mediationsdk.logger;

/**
 * Holds no code or message, unlike ironSource's error.
 */
public class IronSourceError {
}
