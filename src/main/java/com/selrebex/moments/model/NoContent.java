package com.selrebex.moments.model;

/**
 * Response type of posts whose answer carries no body.
 */
public final class NoContent {
}
