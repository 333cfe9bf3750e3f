/*
 * Declares an empty final class with no fields, only a no-argument constructor.
 */
package com.velreno.write.common.entity;

public final class TextCommand {
    
    public TextCommand() {
        super();
    }
}
