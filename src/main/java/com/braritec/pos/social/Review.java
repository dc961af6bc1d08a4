/*
 * Declares a SocialItem subtype that adds no members of its own.
 */
package com.braritec.pos.social;

public class Review extends SocialItem {
}
