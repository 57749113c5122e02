/*
 * Adds a topic module adapter to the module adapter list when a module item of type 126 has data
 * that parses as TopicItemEntity and the topicAdded flag is set. The new adapter gets the
 * moduleItems list rather than the parsed entity.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.home.TopicItemEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class HomeTopicDelegateAdapter extends BaseQfDelegateAdapter {
	public List<ModuleItemEntity> moduleItems;
	public boolean topicAdded;

	@Override
	public void appendAdapters(List<QfModuleAdapter> moduleAdapters,
			final ModuleItemEntity entity) {
		// home topic module
		if (entity.getType() == 126) {
			TopicItemEntity topicItemEntity = BaseQfDelegateAdapter.parseData(
					entity.getData(), TopicItemEntity.class);
			if (topicItemEntity == null) {
				return;
			}

			// topicAdded is a one-shot gate. It is cleared after adding, so later type-126 items
			// add nothing until outside code sets it again.
			if (topicAdded) {
				moduleAdapters.add(new HomeTopicModuleAdapter(context, moduleItems));
				topicAdded = false;
			}
		}
	}

	protected HomeTopicDelegateAdapter() {
		super(null, null, null);
	}

}
