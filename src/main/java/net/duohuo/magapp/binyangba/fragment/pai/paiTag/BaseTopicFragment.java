package net.duohuo.magapp.binyangba.fragment.pai.paiTag;

import net.duohuo.magapp.binyangba.base.BaseFragment;

import scroll.layout.helper.ScrollablePage;

/**
 * Base for topic tabs that must also report scroll state to a shared scroll layout through
 * ScrollablePage.
 */
public abstract class BaseTopicFragment extends BaseFragment implements ScrollablePage {
}
