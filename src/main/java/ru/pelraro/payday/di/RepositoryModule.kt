/*
 * Binds repository interfaces to their implementations as singletons, so every injection of an
 * interface shares one instance.
 */
package ru.pelraro.payday.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.RegistrationRepositoryImpl
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.repositories.WorkerRepositoryImpl

@Module
interface RepositoryModule {
    @Binds
    @Singleton
    fun bindPreferences(workerRepository: WorkerRepositoryImpl): WorkerRepository

    @Binds
    @Singleton
    fun bindRegistrationRepository(registrationRepository: RegistrationRepositoryImpl): RegistrationRepository
}
