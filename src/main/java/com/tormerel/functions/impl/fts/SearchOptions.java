/*
 * Holds the match-mode flags and the result and subindex limits that steer one FTS search.
 * QueryTermExpander reads the prefix, infix and plain flags to decide which wildcard variants of
 * each term it generates. All values are fixed at construction except the subindex limit, which
 * setSubindexLimit may change later.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.functions.impl.fts.settings.FtsSettings;

/**
 * Options and configuration for the FTS library in SOLR.
 */
public class SearchOptions {

  private boolean wordMatch;
  private boolean phraseMatch;
  private boolean prefixMatch;
  private boolean infixMatch;
  private boolean fuzzyMatch;
  private int resultLimit;
  private int subindexLimit;

  /**
   * Every flag is false and both limits are zero, so isPlainMatch() reports true for a default
   * instance.
   */
  public SearchOptions() {
    this.wordMatch = false;
    this.phraseMatch = false;
    this.prefixMatch = false;
    this.infixMatch = false;
    this.fuzzyMatch = false;
    this.resultLimit = 0;
    this.subindexLimit = 0;
  }

  public SearchOptions(
      boolean wordMatch,
      boolean phraseMatch,
      boolean prefixMatch,
      boolean infixMatch,
      boolean fuzzyMatch,
      int resultLimit,
      int subindexLimit) {
    this.wordMatch = wordMatch;
    this.phraseMatch = phraseMatch;
    this.prefixMatch = prefixMatch;
    this.infixMatch = infixMatch;
    this.fuzzyMatch = fuzzyMatch;
    this.resultLimit = resultLimit;
    this.subindexLimit = subindexLimit;
  }

  /**
   * Get options from an FTS configuration.
   *
   * @param ftsSettings FTS configuration.
   * @param queryApiSearch Whether fuzzy matching may be used for this search.
   * @param resultLimit Result limit.
   * @param subindexLimit Subindex limit.
   * @return The search options.
   */
  public static SearchOptions fromConfig(
      FtsSettings ftsSettings,
      boolean queryApiSearch,
      int resultLimit,
      int subindexLimit) {
    // Fuzzy matching is on only when the configuration allows it and queryApiSearch is true; the
    // other flags are taken from the configuration unchanged.
    return new SearchOptions(
        ftsSettings.getWordMatch(),
        ftsSettings.getPhraseMatch(),
        ftsSettings.getPrefixMatch(),
        ftsSettings.getInfixMatch(),
        ftsSettings.getFuzzyMatch() && queryApiSearch,
        resultLimit,
        subindexLimit);
  }

  public boolean isWordMatch() {
    return wordMatch;
  }

  public boolean isPhraseMatch() {
    return phraseMatch;
  }

  public boolean isPrefixMatch() {
    return prefixMatch;
  }

  public boolean isInfixMatch() {
    return infixMatch;
  }

  public boolean isFuzzyMatch() {
    return fuzzyMatch;
  }

  /**
   * True when none of the word, phrase, prefix and infix flags is set. The fuzzy flag is ignored,
   * so a fuzzy-only search still counts as plain and gets prefix wildcards from the expander.
   */
  public boolean isPlainMatch() {
    return !wordMatch && !phraseMatch && !prefixMatch && !infixMatch;
  }

  public int getResultLimit() {
    return resultLimit;
  }

  public int getSubindexLimit() {
    return subindexLimit;
  }

  public void setSubindexLimit(int subindexLimit) {
    this.subindexLimit = subindexLimit;
  }
}
