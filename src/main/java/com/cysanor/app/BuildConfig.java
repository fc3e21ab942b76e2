package com.cysanor.app;

/**
 * A class to indicate whether this is a Debug or Release build
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
