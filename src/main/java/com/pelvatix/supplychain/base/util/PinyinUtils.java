/*
 * Tests whether a search string occurs in content after both are converted with the same parser's
 * getSelling.
 */
package com.pelvatix.supplychain.base.util;

public class PinyinUtils {
  private static CharacterParser parser = CharacterParser.getInstance();

  public static boolean find(String allContent, String findString) {
    // A null content or query counts as a match.
    if (allContent == null || findString == null) {
      return true;
    }
    allContent = parser.getSelling(allContent);
    findString = parser.getSelling(findString);
    return allContent.contains(findString);
  }
}
