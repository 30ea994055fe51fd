package cn.v6.router.facade.template;

/**
 * Implemented by each generated <Class>$$V6Router$$Autowired; fills the target's @Autowired fields.
 */
public interface ISyringe {

    void inject(Object target);
}
