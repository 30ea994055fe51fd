package com.common.bus

import xiaofei.library.hermes.HermesService

/**
 * The main process's Hermes service that other processes connect to for IMainService.
 */
class RxBusBinderService : HermesService()
