package com.braritec.pos.options.model;

/**
 * Body of the create-option and update-option requests; no screen sends one yet.
 */
public class OptionBody {
}
