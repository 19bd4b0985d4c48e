package app.branorio.footzone.di

import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.chat.ChatViewModel
import app.branorio.footzone.ui.game.CompetitionViewModel
import app.branorio.footzone.ui.game.event.EventViewModel
import app.branorio.footzone.ui.game.fixture.FixtureViewModel
import app.branorio.footzone.ui.game.head2head.H2HViewModel
import app.branorio.footzone.ui.game.player.PlayerViewModel
import app.branorio.footzone.ui.game.standing.StandingViewModel
import app.branorio.footzone.ui.game.statistic.StatisticViewModel
import app.branorio.footzone.ui.game.team.TeamViewModel
import app.branorio.footzone.ui.game.topscore.TopScoreViewModel
import app.branorio.footzone.ui.home.HomeViewModel
import app.branorio.footzone.ui.prediction.TipViewModel
import app.branorio.footzone.ui.splash.SplashViewModel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Registers every view model as a factory in the module's root scope.
internal object ViewModelModuleBlock : Function1<Module, Unit> {
    /**
     * Each block below follows the same three steps: build the creation lambda, wrap it in a
     * factory definition on the root scope, then save and flag it. Adding a view model means
     * repeating all three steps.
     */
    override fun invoke(module: Module): Unit {
        // Repository is looked up in the scope each time an instance is built, not when the module
        // loads. If no Repository is registered, the failure shows up at the first request for
        // this view model. Any parameters passed at lookup are ignored.
        val definition_1 : Function2<Scope, DefinitionParameters, FixtureViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            FixtureViewModel(scope.get<Repository>())
        }
        // Kind.Factory means a new FixtureViewModel is built on every resolution. The null
        // qualifier means it is found by its class alone. With no secondary types, asking for a
        // supertype or interface will not find it. Passing false to makeOptions means a second
        // unqualified FixtureViewModel definition is rejected instead of replacing this one.
        val def_1 : BeanDefinition<FixtureViewModel> = BeanDefinition<FixtureViewModel>(scopeDefinition = module.rootScope,
                primaryType = FixtureViewModel::class, qualifier = null, definition =
                definition_1, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        // Saving to the root scope makes the definition visible to every scope that falls back to
        // the root.
        module.rootScope.save(def_1)
        // Marks the definition as a view model, as the library's viewModel DSL does. Without this
        // flag, Android view model lookups do not treat it as one.
        def_1.setIsViewModel()
        // StandingViewModel, like every view model below, takes only the Repository, so all of
        // them depend on that one binding.
        val definition_2 : Function2<Scope, DefinitionParameters, StandingViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            StandingViewModel(scope.get<Repository>())
        }
        val def_2 : BeanDefinition<StandingViewModel> = BeanDefinition<StandingViewModel>(scopeDefinition = module.rootScope,
                primaryType = StandingViewModel::class, qualifier = null, definition =
                definition_2, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_2)
        def_2.setIsViewModel()
        // TopScoreViewModel uses the same factory pattern, so each request gets a fresh instance.
        val definition_3 : Function2<Scope, DefinitionParameters, TopScoreViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TopScoreViewModel(scope.get<Repository>())
        }
        val def_3 : BeanDefinition<TopScoreViewModel> = BeanDefinition<TopScoreViewModel>(scopeDefinition = module.rootScope,
                primaryType = TopScoreViewModel::class, qualifier = null, definition =
                definition_3, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_3)
        def_3.setIsViewModel()
        val definition_4 : Function2<Scope, DefinitionParameters, TeamViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TeamViewModel(scope.get<Repository>())
        }
        val def_4 : BeanDefinition<TeamViewModel> = BeanDefinition<TeamViewModel>(scopeDefinition = module.rootScope,
                primaryType = TeamViewModel::class, qualifier = null, definition =
                definition_4, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_4)
        def_4.setIsViewModel()
        val definition_5 : Function2<Scope, DefinitionParameters, StatisticViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            StatisticViewModel(scope.get<Repository>())
        }
        val def_5 : BeanDefinition<StatisticViewModel> = BeanDefinition<StatisticViewModel>(scopeDefinition = module.rootScope,
                primaryType = StatisticViewModel::class, qualifier = null, definition =
                definition_5, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_5)
        def_5.setIsViewModel()
        val definition_6 : Function2<Scope, DefinitionParameters, EventViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            EventViewModel(scope.get<Repository>())
        }
        val def_6 : BeanDefinition<EventViewModel> = BeanDefinition<EventViewModel>(scopeDefinition = module.rootScope,
                primaryType = EventViewModel::class, qualifier = null, definition =
                definition_6, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_6)
        def_6.setIsViewModel()
        val definition_7 : Function2<Scope, DefinitionParameters, PlayerViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            PlayerViewModel(scope.get<Repository>())
        }
        val def_7 : BeanDefinition<PlayerViewModel> = BeanDefinition<PlayerViewModel>(scopeDefinition = module.rootScope,
                primaryType = PlayerViewModel::class, qualifier = null, definition =
                definition_7, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_7)
        def_7.setIsViewModel()
        // TipViewModel sits in a different package from the game view models but is registered the
        // same way.
        val definition_8 : Function2<Scope, DefinitionParameters, TipViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            TipViewModel(scope.get<Repository>())
        }
        val def_8 : BeanDefinition<TipViewModel> = BeanDefinition<TipViewModel>(scopeDefinition = module.rootScope,
                primaryType = TipViewModel::class, qualifier = null, definition =
                definition_8, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_8)
        def_8.setIsViewModel()
        // SplashViewModel needs the Repository as well, so that binding must be available before
        // the first screen asks for it.
        val definition_9 : Function2<Scope, DefinitionParameters, SplashViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            SplashViewModel(scope.get<Repository>())
        }
        val def_9 : BeanDefinition<SplashViewModel> = BeanDefinition<SplashViewModel>(scopeDefinition = module.rootScope,
                primaryType = SplashViewModel::class, qualifier = null, definition =
                definition_9, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_9)
        def_9.setIsViewModel()
        // ChatViewModel also resolves only the Repository. Any other dependency has to be added to
        // this lambda.
        val definition_10 : Function2<Scope, DefinitionParameters, ChatViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            ChatViewModel(scope.get<Repository>())
        }
        val def_10 : BeanDefinition<ChatViewModel> = BeanDefinition<ChatViewModel>(scopeDefinition = module.rootScope,
                primaryType = ChatViewModel::class, qualifier = null, definition =
                definition_10, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_10)
        def_10.setIsViewModel()
        val definition_11 : Function2<Scope, DefinitionParameters, H2HViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            H2HViewModel(scope.get<Repository>())
        }
        val def_11 : BeanDefinition<H2HViewModel> = BeanDefinition<H2HViewModel>(scopeDefinition = module.rootScope,
                primaryType = H2HViewModel::class, qualifier = null, definition =
                definition_11, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_11)
        def_11.setIsViewModel()
        val definition_12 : Function2<Scope, DefinitionParameters, HomeViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            HomeViewModel(scope.get<Repository>())
        }
        val def_12 : BeanDefinition<HomeViewModel> = BeanDefinition<HomeViewModel>(scopeDefinition = module.rootScope,
                primaryType = HomeViewModel::class, qualifier = null, definition =
                definition_12, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_12)
        def_12.setIsViewModel()
        val definition_13 : Function2<Scope, DefinitionParameters, CompetitionViewModel> = {
                scope: Scope, parameters: DefinitionParameters ->
            CompetitionViewModel(scope.get<Repository>())
        }
        val def_13 : BeanDefinition<CompetitionViewModel> = BeanDefinition<CompetitionViewModel>(scopeDefinition = module.rootScope,
                primaryType = CompetitionViewModel::class, qualifier = null, definition =
                definition_13, kind = Kind.Factory, secondaryTypes = emptyList<kotlin.reflect.KClass<kotlin.Any>>(),
                options = module.makeOptions(false))
        module.rootScope.save(def_13)
        def_13.setIsViewModel()
        // The module is only changed by the save calls above. Nothing is returned apart from Unit.
        return Unit
    }
}
