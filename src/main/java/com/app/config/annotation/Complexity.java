package com.app.config.annotation;

/** How complex a source class is, as recorded by {@link SourceCodeAuthorClass}. */
public enum Complexity {
	LOW
}
