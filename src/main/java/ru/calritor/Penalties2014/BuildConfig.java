package ru.calritor.Penalties2014;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
