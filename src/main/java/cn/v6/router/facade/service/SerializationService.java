package cn.v6.router.facade.service;

import cn.v6.router.facade.template.IProvider;

/**
 * Looked up by every $$V6Router$$Autowired injector, for fields carried as serialized objects.
 * No injector in the app has such a field, so nothing calls it and no implementation is registered.
 */
public interface SerializationService extends IProvider {
}
