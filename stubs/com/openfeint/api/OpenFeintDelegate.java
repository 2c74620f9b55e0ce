// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
