package net.duohuo.magapp.binyangba.fragment.pai.paiTag;

import net.duohuo.magapp.binyangba.base.BaseFragment;

import app.base.common.core.scroll.ScrollHelper.ScrollableContainer;

/**
 * Base for topic tabs that must also report scroll state to a shared scroll layout through
 * ScrollHelper.ScrollableContainer.
 */
public abstract class BaseTopicFragment extends BaseFragment implements ScrollableContainer {
}
