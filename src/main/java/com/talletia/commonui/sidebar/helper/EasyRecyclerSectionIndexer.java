package com.talletia.commonui.sidebar.helper;

import com.talletia.commonui.sidebar.sections.EasySection;

import java.util.List;

/**
 * Indexer that maps between adapter positions and sidebar sections; the section index used by both
 * lookup methods is an index into the list returned by getSections.
 */
public interface EasyRecyclerSectionIndexer<T extends EasySection> {
  /**
   * @return the sections
   */
  List<T> getSections();

  /**
   * Given the index of a section, return the position at which the section begins.
   *
   * @param sectionIndex index of the section in the sections array
   * @return the position at which this section begins
   */
  int getPositionForSection(int sectionIndex);

  /**
   * Given a position, return the index of a section.
   *
   * @param position the position in the whole list
   * @return the index of the section in the sections list
   */
  int getSectionForPosition(int position);
}
