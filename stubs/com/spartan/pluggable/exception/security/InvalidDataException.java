// Stand-in for the framework's InvalidDataException, which no registry serves.
package com.spartan.pluggable.exception.security;

/** Thrown when an entity's data cannot be checked or is not acceptable. */
public class InvalidDataException extends Exception {
}
