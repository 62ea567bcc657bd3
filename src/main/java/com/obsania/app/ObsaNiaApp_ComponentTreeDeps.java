/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.obsania.app;

public final class ObsaNiaApp_ComponentTreeDeps {
}
