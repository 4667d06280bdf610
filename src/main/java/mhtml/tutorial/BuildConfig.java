package mhtml.tutorial;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
