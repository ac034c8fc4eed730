/*
 * An empty final class with no fields or methods, so it holds no state.
 */
package ir.cydavio.mohasebe.model;

public final class MyApplication$$ExternalSyntheticApiModelOutline0 {
}
